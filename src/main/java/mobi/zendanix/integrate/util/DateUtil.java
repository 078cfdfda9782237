package mobi.zendanix.integrate.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String today() { 
        Date date = new Date(); 
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
        return format.format(date); 
    } 
	 
    public static int daysBetween(String smdate,String bdate) throws ParseException{ 
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
        Calendar cal = Calendar.getInstance();    
        cal.setTime(sdf.parse(smdate));    
        long time1 = cal.getTimeInMillis();                 
        Log.d("TAG", "smdate = "+smdate);  
        Log.d("TAG", "time1 = "+time1);  
        cal.setTime(sdf.parse(bdate));    
        long time2 = cal.getTimeInMillis();         
        Log.d("TAG", "bdate = "+bdate);  
        Log.d("TAG", "time2 = "+time2);
        long between_days=(time2-time1)/(1000*3600*24); 
        Log.d("TAG", "已经过的天数==="+Integer.parseInt(String.valueOf(between_days))); 
        return Integer.parseInt(String.valueOf(between_days));           
    }
}
