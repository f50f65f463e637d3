/*
 * Callback that a clickable-type XButton invokes when the finger lifts.
 */
package prirefen.userpad;

import android.view.View;

public interface XButtonOnClickListener {

    /**
     * Receives the released XButton itself as the view.
     */
    public abstract void onClick(View v);
}
