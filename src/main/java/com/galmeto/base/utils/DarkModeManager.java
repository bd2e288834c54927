/*
 * Saves and reads a dark-mode flag, stored as an int under key "dark" in the "dark_mode"
 * preferences.
 */
package com.galmeto.base.utils;

import com.quararen.ut.SpUtil;

public class DarkModeManager {

    public static int NORMAL_MODE;

    public static int DARK_MODE = 1;

    public static boolean isDarkMode(){
        // An absent value reads as NORMAL_MODE (0 unless reassigned), so dark mode is off until 1
        // is saved.
        return SpUtil.getInstance("dark_mode").getInt("dark",NORMAL_MODE) == DARK_MODE;
    }

    public static void saveDarkMode(int mode){
        SpUtil.getInstance("dark_mode").putInt("dark",mode);
    }


}
