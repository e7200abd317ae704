// Stand-in for the Anko library piece the app imports (Anko is no longer served): a view's background as a resource.
package org.jetbrains.anko

import android.view.View

/** Write-only: a view does not keep the resource id of its background. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(value) = setBackgroundResource(value)
