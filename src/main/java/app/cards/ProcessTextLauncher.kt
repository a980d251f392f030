package app.cards

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.ui.text.TextRange

/**
 * SwitchFunction5's variant 1: hands the selected part of a text to an activity of the system's
 * text selection menu (android.intent.action.PROCESS_TEXT), such as the app's own text action.
 */
class ProcessTextLauncher : (Any?, Any?, Any?, Any?, Any?) -> Any? {
	override fun invoke(
		p1: Any?,
		p2: Any?,
		p3: Any?,
		p4: Any?,
		p5: Any?,
	): Any? {
		val context = p1 as Context
		val processTextActivityInfo = p2 as ResolveInfo
		val readonly = p3 as Boolean
		val sourceText = p4 as CharSequence
		val textRange = p5 as TextRange
		// Expects textRange.start <= textRange.end, both within sourceText; otherwise
		// subSequence throws.
		val selectedText = sourceText.subSequence(
			textRange.start,
			textRange.end
		).toString()
		// setClassName makes the intent explicit, so only the resolved activity receives
		// the text rather than a chooser.
		val intent =
			Intent().setAction(Intent.ACTION_PROCESS_TEXT)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readonly)
				.setClassName(
					processTextActivityInfo.activityInfo.packageName,
					processTextActivityInfo.activityInfo.name
				)

		intent.putExtra(Intent.EXTRA_PROCESS_TEXT, selectedText)

		context.startActivity(intent)
		return Unit
	}
}
