package learning

import com.rentario.garvaren.android_app.MainActivity

/** The learning screen's way back to its set: the activity whose root stack opens it ([root]) and the [screen]. */
class LearningNavigation(val root: MainActivity, val screen: LearningScreenComponent)
