// Stand-in for the Anko library piece the app imports (Anko is no longer served): a RadioGroup's check listener.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup

/** The handler runs at once on each check change, with the group and the checked id. */
fun RadioGroup.onCheckedChange(handler: (group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId -> handler(group, checkedId) }
}
