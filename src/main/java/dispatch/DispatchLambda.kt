/*
 * One function type that stands in for many small callbacks. The kind value picks the branch,
 * target is the captured object and input is the argument, each cast to what that branch needs.
 * Kinds 6 to 10 update a back stack of screens and return either a new list or the same one. Kind
 * 11 and the fallback handle keys and return whether they consumed the event. Kind 4 builds card
 * set items. Kind 2 returns a new Session carrying a token. The other kinds make one call on
 * target and return Unit.
 */
package dispatch

import J9.Q_2
import J9.i0_2

import items.CardSetItem

import M0.v_2

import session.Session
import session.Token

import java.util.ArrayList
import java.util.concurrent.CancellationException

import navigation.DetailScreen
import navigation.EditScreen
import navigation.HomeScreen
import navigation.ListScreen
import navigation.SearchScreen

import sets.CardSetEntry

import status.Done
import status.Loaded
import status.Status

import app.focus.o_2

import v0.C_2

import viewmodel.CardSetsViewModel

class DispatchLambda(val kind: Int, val target: Any) :
    (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                (target as Q_2).a()
                return Unit
            }
            1 -> {
                // A null throwable means normal completion and is ignored. Otherwise i0_2.x
                // receives a CancellationException that carries only the message, not the cause.
                val throwable = input as Throwable?
                if (throwable != null) {
                    (target as i0_2).x(CancellationException(throwable.message))
                }
                return Unit
            }
            2 -> {
                // The target must be a Loaded wrapper whose value is a Session. The token then
                // comes from the input.
                return Session.withToken(((target as Loaded<*>).value as Session), input as Token)
            }
            3 -> {
                val projectData = (input as C_2).a
                val layoutNode = target as v_2

                val nodeCoordinator = projectData
                // The coordinator is forwarded only when j() holds on the node. Otherwise the call
                // does nothing.
                if (layoutNode.j()) {
                    M0.y_2.h(layoutNode).J(layoutNode, nodeCoordinator)
                }

                return Unit
            }
            4 -> {
                val projects = input as List<CardSetEntry>
                // Each entry becomes an item with its id, name and label. The flag is true only
                // for Done status, and the last slot is always false.
                val snapshot = ArrayList<CardSetItem>(projects.size)
                for (project in projects) {
                    val node = project.info
                    snapshot.add(
                        CardSetItem(
                            node.id,
                            node.name,
                            node.label,
                            project.status is Done,
                            false,
                        )
                    )
                }
                // The current state's list, or an empty list while no value is loaded, is passed
                // to z9.a_2.B together with the new items and the sort order. The items list is
                // then returned.
                val appState = (target as CardSetsViewModel).cardSets.state.value as Status<*>
                z9.a_2.B(
                    snapshot,
                    appState.valueOrNull() as List<*>? ?: emptyList<Any?>(),
                    (target as CardSetsViewModel).sortOrder,
                )
                return snapshot
            }
            5 -> {
                (target as a0.f_2).cancel()
                return Unit
            }
            6 -> {
                val authConstraints = input as List<*>
                val authHash = target as DetailScreen

                // Only the top entry is checked, and only by type. With a DetailScreen target,
                // [Home, List] becomes [Home, List, Detail], while [Home, Detail] is returned as
                // it is, even if that top entry differs from the target.
                val authConstraint = authConstraints.lastOrNull()

                return if (authConstraint is DetailScreen) authConstraints else authConstraints.plus(
                    authHash
                )
            }
            7 -> {
                val authConstraints = input as List<*>
                val authHash = target as EditScreen

                val authConstraint = authConstraints.lastOrNull()

                // This follows the same top-of-stack rule as the DetailScreen case, applied to
                // EditScreen.
                return if (authConstraint is EditScreen) authConstraints else authConstraints.plus(
                    authHash
                )
            }
            8 -> {
                val authConstraints = input as List<*>
                val authHash = target as ListScreen

                val authConstraint = authConstraints.lastOrNull()

                // This follows the same top-of-stack rule, applied to ListScreen.
                return if (authConstraint is ListScreen) authConstraints else authConstraints.plus(
                    authHash
                )
            }
            9 -> {
                val authConstraints = input as List<*>
                val claims = target as SearchScreen

                val authConstraint = authConstraints.lastOrNull()

                // This follows the same top-of-stack rule, applied to SearchScreen.
                return if (authConstraint is SearchScreen) authConstraints else authConstraints.plus(
                    claims
                )
            }
            10 -> {
                val authConstraints = input as List<*>
                val idHash = target as HomeScreen

                val authConstraint = authConstraints.lastOrNull()

                // For [Home, List, Detail], the first HomeScreen is at index 0, so take(1) returns
                // [Home]. The target is appended only when no HomeScreen exists, so [List] becomes
                // [List, Home].
                return if (authConstraint is HomeScreen) {

                    authConstraints

                } else {

                    // Go back to an earlier home entry if there is one, otherwise push a new one.
                    val index = authConstraints.indexOfFirst { it is HomeScreen }
                    if (index >= 0) {

                        authConstraints.take(index + 1)

                    } else {

                        authConstraints.plus(idHash)
                    }
                }
            }
            11 -> {
                // This fires only when the key code maps to G0.a_2.r and G0.c_2.c reports 2. On a
                // match, the target runs and true marks the event as consumed. Otherwise false
                // lets the event pass on.
                return if (G0.a_2.a(
                        G0.c_2.a(
                            (input as G0.b_2).a.keyCode
                        ), G0.a_2.r
                    ) && G0.c_2.c(
                        (input as G0.b_2).a
                    ) == 2
                ) {
                    (target as () -> Unit).invoke()
                    true
                } else {
                    false
                }
            }
            else -> {
                // The key test is the same as in kind 11, but a match calls g(6, true) on the
                // target.
                return if (G0.a_2.a(
                        G0.c_2.a(
                            (input as G0.b_2).a.keyCode
                        ), G0.a_2.r
                    ) && G0.c_2.c(
                        (input as G0.b_2).a
                    ) == 2
                ) {
                    (target as o_2).g(6, true)
                    true
                } else {
                    false
                }
            }
        }
    }
}
