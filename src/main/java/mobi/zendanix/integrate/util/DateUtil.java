/*
 * Date helpers that work on "yyyy-MM-dd" strings: today formats the current date, and daysBetween
 * counts the whole days between two such strings.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Formats in the device's default time zone, so the result matches what daysBetween expects as
     * input.
     */
    public static String today() { 
        Date date = new Date(); 
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
        return format.format(date); 
    } 
	 
    /**
     * Parses both strings at midnight local time, subtracts the milliseconds and divides by
     * 86,400,000. For example, a start one week before the end gives 604,800,000 / 86,400,000 = 7.
     * A start after the end gives a negative count, and text that does not parse throws
     * ParseException.
     */
    public static int daysBetween(String startDate,String endDate) throws ParseException{ 
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
        Calendar cal = Calendar.getInstance();    
        cal.setTime(sdf.parse(startDate));    
        long startMillis = cal.getTimeInMillis();                 
        Log.d("TAG", "startDate = "+startDate);  
        Log.d("TAG", "startMillis = "+startMillis);  
        cal.setTime(sdf.parse(endDate));    
        long endMillis = cal.getTimeInMillis();         
        Log.d("TAG", "endDate = "+endDate);  
        Log.d("TAG", "endMillis = "+endMillis);
        // Integer division drops any part of a day, rounding toward zero.
        long betweenDays=(endMillis-startMillis)/(1000*3600*24); 
        Log.d("TAG", "已经过的天数==="+Integer.parseInt(String.valueOf(betweenDays))); 
        return Integer.parseInt(String.valueOf(betweenDays));           
    }
}
