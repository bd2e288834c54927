/*
 * Contract for a list row whose view can be started and stopped for automatic playback.
 */
package com.quararen.moment.dynamic;

import android.view.View;

public interface AutoPlayItem {

    View getView();

    void activate();

    void deactivate();


}
