/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

class EmptyMarker {
}
