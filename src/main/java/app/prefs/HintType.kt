package app.prefs

/**
 * The hints the screens show until the user closes them, in the order of their texts in
 * HintOverlayContent. A closed hint is a true boolean preference under AppUtils.hintKey.
 */
enum class HintType {
    Introduction,
    DashboardArticles,
    DashboardCardSets,
    DashboardUsersArticles,
    DashboardUsersCardSets,
    Articles,
    ArticleSharing,
    Article,
    CardSets,
    DefinitionEmptyResult,
}
