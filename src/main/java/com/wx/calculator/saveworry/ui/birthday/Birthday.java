package com.wx.calculator.saveworry.ui.birthday;

import java.util.ArrayList;
import java.util.List;

/**
 * A birthday. The date is always the solar date; isLunar only asks for the lunar date to be shown.
 * days holds the reminder offsets ("0", "1", "3", "7": days before the birthday).
 * isSelected and IShowed are list state only and are not stored.
 */
public class Birthday {
    public int id;
    public String nickName;
    public int mYear;
    public int mMonth;
    public int mDay;
    public boolean isLunar;
    public boolean isGoneYear;
    public List<String> days = new ArrayList<>();
    public transient boolean isSelected;
    public transient boolean IShowed;

    public boolean getIShowed() {
        return IShowed;
    }
}
