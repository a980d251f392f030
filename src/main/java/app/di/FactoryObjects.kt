package app.di

import android.content.Context
import app.dashboard.Dashboard as DashboardRepository

/*
 * The objects DependencyFactory ids 4, 6, 13 and 14 build that no code in the repo takes (the share
 * pipelines and handler, a build switch, the dashboard's interactor): each holds what it is built with.
 */

/** A build switch (DependencyFactory id 13). */
class FeatureSwitch(val enabled: Boolean)

/** A share pipeline's first step, by kind. */
class CacheFlowFactory(val kind: Int)

/** A share pipeline's last step, by kind. */
class PipeStage(val kind: Int)

/** A share pipeline's step, by kind. */
class SwitchFunction(val kind: Int)

/** A share pipeline: its source, its handler and its sink (DependencyFactory id 4). */
class Pipeline(val source: Any, val handler: Any, val sink: Any)

/** Shares a file from the app, by kind. */
class ShareFileTask(val context: Context, val kind: Int)

/** Hands the app's files to other apps (DependencyFactory id 6). */
class ShareHandler(val task: ShareFileTask)

/** The dashboard's interactor (DependencyFactory id 14). */
class DashboardInteractor(val repository: DashboardRepository)
