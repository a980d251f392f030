/*
 * Wraps dataSource with F.d_2 and a0.h_2.D, then calls b with a B.f_2 holding an H5.a_2 sink and
 * the view model.
 */
package app.menu

import F.y_2
import viewmodel.ArticleViewModel

class LoadContinuation(
    val dataSource: y_2,
    val viewModel: ArticleViewModel
) {
    suspend fun run() {
        val distinct = a0.h_2.D(F.d_2(dataSource, 2))
        val sink: H5.a_2 = H5.a_2(12, viewModel)
        distinct.b(
            B.f_2(18, sink, viewModel)
        )
    }
}
