/*
 * SharedPreferences-based storage for the saved account list, two single strings ("bdate" and
 * "state"), and a merged status list. Accounts are written as a count under "Status_size" plus
 * numbered user-name and password entries in the "menbers" file, and loadAccounts reads them back
 * from that same file. mergeStatusList keeps its own list in the "listAccount" file and reports
 * how many incoming items are new.
 */
package mobi.zendanix.integrate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.model.Account;

@SuppressLint({ "ValidFragment", "NewApi" })
public class AccountStorage {
	// The list is written as "Status_size" plus pairs userNameCode{i} and passwordCode{i} for i
	// from 0 to size-1; indexed entries left over from a longer earlier list stay in the file but
	// are ignored on load because of the stored size.
	public static void saveAccounts(Context context,String prefsName,
			List<Account> accounts) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();

		editor.putInt("Status_size",
		accounts.size());
		int count=accounts.size();
		Log.e("jinlailema", "jici"+count);
		for (int i = 0; i <= accounts.size() - 1; i++) {
			editor.putString("userNameCode" + i,
					accounts.get(i).getAccounts());
			// Concatenating with "" turns a null password into the text "null" instead of storing
			// null.
			editor.putString("passwordCode" + i, ""
					+ accounts.get(i).getEnPassword());
		}
		// commit writes synchronously, so the data is on disk when the method returns.
		editor.commit();
		
	}
	
	public static void saveBdate(Context context, String prefsName,String bdate){
		
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString("bdate", bdate);
		editor.commit();
		
	}
	
	public static void saveState(Context context, String prefsName,String state){
		
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
				editor.putString("state", state);
		editor.commit();
	}


	// Reads only from the "menbers" file, so lists saved with saveAccounts under any other name
	// are never returned; an empty or missing list gives an empty result, not null.
	public static List<Account> loadAccounts(Context context) {
		List<Account> list = new ArrayList<Account>();
		

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"menbers", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			int size = sharedPreferences.getInt("Status_size", 0);
			if(size>0){
				for (int i = 0; i <= size - 1; i++) {
				

					// A missing indexed entry comes back as "0" rather than null.
					String accounts = sharedPreferences.getString("userNameCode"
							+ i, "0");
					String password = sharedPreferences.getString("passwordCode" + i,
							"0");

					Account account = new Account();
					account.setAccounts(accounts);
		
					account.setEnPassword(password);
					list.add(account);
				}
			}
			
		} 
		return list;
	}
	

	
	// Returns "0" when no value has been saved under "bdate".
	public static String loadBdate(Context context, String prefsName){
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			String time = sharedPreferences.getString("bdate", "0");
			return time;
		}
		return null;
	}
	
	
	// Returns "0" when no value has been saved under "state".
	public static String loadState(Context context, String prefsName){
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			String state = sharedPreferences.getString("state", "0");
			return state;
		}
		return null;
	}

	// The file is cleared first, so "bdate", "state" and any leftover indexed entries in "menbers"
	// are removed along with the old list.
	public static void replaceAccounts(Context context, List<Account> accounts) {
		clearAccounts(context);
		saveAccounts( context,"menbers",accounts);
	}

	public static void clearAccounts(Context context) {
		SharedPreferences.Editor editor=context.getSharedPreferences(
				"menbers", Context.MODE_PRIVATE).edit();
		editor.clear().commit();
	}
	
	// Merges statuslist into the stored list and returns how many of its items count as new. The
	// first call, when nothing is stored, saves the whole list and returns its size. Later calls
	// drop from statuslist every item already stored, append the rest, and rewrite the list with
	// today's date. For example, with [a,b] stored two days ago and input [b,c], b is removed, 1
	// is returned and [a,b,c] is stored. statuslist is changed in place, and a stored date that
	// cannot be parsed raises ParseException.
	public static int mergeStatusList(Context context,List<String> statuslist) throws ParseException {  
		
		List<String> temp = new ArrayList<String>();  
		// Starts at the input size and goes down by one for each stored duplicate, but only while
		// the stored list's date is under 7 days old; after that every input item counts.
		int i = statuslist.size();
		
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"listAccount", Context.MODE_PRIVATE);
		int size = sharedPreferences.getInt("Status_size", 0);  	
		
		Log.e("Status_size", "Status_size = "+size);
		if(size==0){

		    SharedPreferences.Editor editor = sharedPreferences.edit();  
            
		    editor.putInt("Status_size",  
		    		statuslist.size());  
		    // The date is rewritten on each merge, so the 7-day window counts from the most recent
		    // merge, not the first.
		    editor.putString("Time", DateUtil.today());
		    
		    for(int j=0;j<statuslist.size();j++) {  
		        
		       editor.remove("Status_"+j);
		       editor.putString("Status_"+j, statuslist.get(j));  
		    }  
		     editor.commit(); 
			
		
		    return statuslist.size();
		    
		}{
		  for(int n=0;n<size;n++) {  
		   temp.add(sharedPreferences.getString("Status_" + n, null));  
		  }
		  
		  for(int j=0;j<statuslist.size();j++) {  
			   for(int k=0;k<temp.size();k++) {  
				    if(statuslist.get(j).equals(temp.get(k))) { 
				     statuslist.remove(j);  	
				     if(DateUtil.daysBetween(sharedPreferences.getString("Time", "0"), DateUtil.today())<7)
				     i = i-1;
				     // 当前项已移除，回退下标以检查移到此处的下一项
				     j--;
				     break;
				    }
				   }  	
			  } 
		  // Items that remain after duplicate removal go after the stored ones, so the saved order
		  // is the oldest items first.
		  for(int k=0;k<statuslist.size();k++) {  
		   temp.add(statuslist.get(k));   
	}
		 
		    SharedPreferences.Editor editor = sharedPreferences.edit();  
            
		    editor.putInt("Status_size",  
		      temp.size());  
		    editor.putString("Time", DateUtil.today());
		    for(int m=0;m<temp.size();m++) {  
		        
		       editor.remove("Status_" + m);  
		       editor.putString("Status_"+m, temp.get(m));  
		    }  
		   editor.commit(); 
	   		return i;
	    }  
	    	  	   
	}
	
}
