// Stand-in for the CCB secure keyboard (com.ccb.keyboard): what the keyboard tells its host.
package com.ccb.keyboard;

public interface SafeInterface {

    interface OpenAndCloseKeyboard {
        void keyboardFinishCallback();

        void keyboardOpenCallback();
    }
}
