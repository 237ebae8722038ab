/*
 * Lists the packages installed on the device through a PackageManager and wraps each one in an
 * AppInfo. getAppInfos runs the query, getUserInfos returns a copy of that full list, and
 * getUserInfos2 keeps only the entries whose flags mark neither a system app nor an updated system
 * app.
 */
package com.example.servicesetapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * AppManager类是用来获取手机中已安装应用的信息
 */
public class AppManager {  
	      
    private PackageManager pm;  
      
    public AppManager(PackageManager pm){   
           this.pm = pm;     
    } 
    public AppManager(Context context){   
        this.pm = context.getPackageManager();     
    }

    /**
     * Queries with GET_UNINSTALLED_PACKAGES, so packages that were removed but kept their data are
     * listed too. Each call runs a fresh query.
     */
    public ArrayList<AppInfo> getAppInfos(){ 
        //PackageManager 包管理。
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
          
        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>(); 
          
        for(PackageInfo packageInfo : packageInfos){       
               appInfos.add(new AppInfo(packageInfo, pm));       
        }     
        return appInfos; 
    }  
    /**
     * 得到全部已安装的程序（不做过滤）。
     * @return
     */
    public ArrayList<AppInfo> getUserInfos(){   
        
        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();   
        ArrayList<AppInfo> allApps = getAppInfos();   
        for(AppInfo appInfo : allApps){              
               appInfos.add(appInfo);   
        }
        return appInfos;
    
    }  
  
    /**
     * 得到用户安装的程序（排除系统程序及更新过的系统程序）。
     * @return
     */
    public ArrayList<AppInfo> getUserInfos2(){   
    	
    	ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();   
    	ArrayList<AppInfo> allApps = getAppInfos();   
    	for(AppInfo appInfo : allApps){
    		// Both bits must be clear, so a preinstalled app that received an update carries the
    		// updated-system flag and is dropped as well.
    		if(((appInfo.getAppFlag() & ApplicationInfo.FLAG_SYSTEM) == 0) &&
    				((appInfo.getAppFlag() & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)	){
    			appInfos.add(appInfo);  
    		}
    	}
    	return appInfos;
    	
    }  
    
      
}
