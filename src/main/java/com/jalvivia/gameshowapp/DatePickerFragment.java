/*
 * Shows a date dialog that opens on today's date or on a dd/MM/yyyy userDOB argument, allows no
 * date later than five years before now, and passes the chosen date to the listener set through
 * setOnDateSelectedListener. Each onCreateDialog also overwrites the static year, month and day
 * with today's date.
 */
package com.jalvivia.gameshowapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Static, so shared by every instance; month follows Calendar and is zero-based.
     */
    public static int year;
    public static int month;
    public static int day;
    /**
     * When null, onDateSet drops the selection.
     */
    OnDateSelectedListener onDateSelectedListener = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String userdateOfbirth = "";
        String[] dateArr = null;
        // userDOB is read as "dd/MM/yyyy", and an absent or null one as empty. If there are no
        // arguments, the exception is swallowed and the empty default keeps the picker on today's
        // date.
        try {
            userdateOfbirth = getArguments().getString("userDOB", "");
            if (!userdateOfbirth.equalsIgnoreCase(""))
                dateArr = userdateOfbirth.split("/");

        }catch (Exception e){

        }
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog pick = new DatePickerDialog(getActivity()
                , this,
                year, month, day);

        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Going back five years from the current instant gives the upper bound, so no later date
        // can be picked.
        calendar.add(Calendar.YEAR, -5);
        Date fiveYearBackDate = calendar.getTime();

        pick.getDatePicker().setMaxDate(fiveYearBackDate.getTime());
        if(!userdateOfbirth.equalsIgnoreCase("")){
            // Runs outside the try, so a userDOB without three numeric slash-separated parts
            // throws here; the month is reduced by one because the picker counts from zero, so
            // "07" becomes 6.
            pick.updateDate(Integer.parseInt(dateArr[2]), Integer.parseInt(dateArr[1])-1,
                    Integer.parseInt(dateArr[0]));
        }
        // Keeps the soft keyboard hidden while the dialog is shown.
        pick.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return pick;
    }
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(view, year, month, day);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DatePicker view, int year, int month, int day);
    }
}
