/*
 * Value holder for an optional message and optional retry label, equal only when both fields
 * match.
 */
package app.ui.notes

data class ErrorState(val text: String?, val tryAgainText: String?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		var flag: Boolean
		if (other is ErrorState) {
			if (this.text != other.text) flag = false else {
				if (this.tryAgainText != other.tryAgainText) flag = false else flag = true
			}
		} else {
			flag = false
		}
		return flag
	}

	override fun hashCode(): Int {
		// A null field hashes as 0, so with both fields null the hash is 0*31+0 = 0; the hash of
		// text is scaled by 31 before the hash of tryAgainText is added.
		val i = (this.text?.hashCode() ?: 0) * 31
		return i + (this.tryAgainText?.hashCode() ?: 0)
	}

	override fun toString(): String {
		return "Error(text=" + this.text + ", tryAgainText=" + this.tryAgainText + ")"
	}

}
