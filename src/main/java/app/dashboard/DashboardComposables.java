package app.dashboard;

/**
 * Composable lambdas for the dashboard title and card content.
 */
public abstract class DashboardComposables {

    /**
     * Each lambda gets its own integer key and wraps a shared stateless instance.
     */
    public static final composable.ComposableLambda HeaderLambda = new composable.ComposableLambda(1563679881, TitleContent.INSTANCE, false);
    public static final composable.ComposableLambda ContentLambda = new composable.ComposableLambda(974471396, CardContent.INSTANCE, false);

}
