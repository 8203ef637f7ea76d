/*
 * Moves the home screen to a feature by posting two bus events: page index 3, then a string naming
 * the function to open.
 */
package com.syrolia.assist.util;

import com.seldeno.next.common.baserx.Bus;

public class FunctionJumper {
    public static void jumpTo(JumpTarget target){
        // CLEAN, WX_CLEAN and ACCELERATE send page index 3 first and then their own function
        // string.
        switch (target){
            case CLEAN:
                Bus.post("rx_home_view_page_current_page_tag",3);
                Bus.post("function_switch","clean");
                break;
            case WX_CLEAN:
                Bus.post("rx_home_view_page_current_page_tag",3);
                Bus.post("function_switch","wx_clean");
                break;
            case ACCELERATE:
                Bus.post("rx_home_view_page_current_page_tag",3);
                Bus.post("function_switch","accelerate");
                break;
        }
    }
    
    public enum JumpTarget{
        CLEAN,
        CLEAN_DETAIL,
        WX_CLEAN,
        WX_CLEAN_DETAIL,
        ACCELERATE,
        ACCELERATE_DETAIL
    }
}
