package org.elbero.pittlabprinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Manages the creation of the user profile file. A user profile includes
 * remember me information, their user name, and selected lab
 */
public class ProfileManager {
    private String userName;
    private int selectedLab;
	private boolean notify;

    //Static variables for file paths
    private final static File PROFILE_PATH = new File(System.getProperty("user.home"), ".plp_profile.dat");
    private final static int NUMBER_LABS = SiteSpecificConfiguration.getLabCount();

    public String getUserName(){
        return userName;
    }
    
    public int getLabIndex(){
        return selectedLab;
    }

	public boolean shouldNotify(){
		return notify;
	}
    
    private ProfileManager(String userName, int labLocIndex, boolean shouldNotify){
        this.userName = userName;
        selectedLab = labLocIndex;
        this.notify = shouldNotify;
    }

    /**
     * Checks to see if a profile exists
     * @return
     */
    public static boolean hasProfile(){
        return checkForProfile();
    }

    /**
     * Removes profile.
     * @return
     */
    public static boolean removeProfile(){
        try{
            if(checkForProfile()){
                return PROFILE_PATH.delete();
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Constructs a ProfileManager object from a file
     * @return
     */
    public static ProfileManager getProfile(){
        if(!checkForProfile()){
            return null;
        }

        //Read lines from file
        try(BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(PROFILE_PATH)))){
            String name = r.readLine();
            int lab = Integer.parseInt(r.readLine());
            if(lab < 0 || lab > (NUMBER_LABS-1)){
                throw new Exception("getProfile(): illegal lab index");
            }
			boolean notify = r.readLine().equalsIgnoreCase("notify");

            return new ProfileManager(name,lab,notify);

        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks for a properly defined profile
     * @return
     */
    private static boolean checkForProfile(){
        return FileUtilities.canReadFile(PROFILE_PATH);
    }

    /**
     * Writes a new profile to the file system.
     * @param userName
     * @param labIndex
     * @param shouldNotify
     * @return
     */
    public static boolean writeProfile(String userName, int labIndex, boolean shouldNotify){
        try{
            PrintWriter pw = new PrintWriter(new FileOutputStream(PROFILE_PATH,false));
            
            pw.println(userName);
            pw.println(labIndex);
			if(shouldNotify){
				pw.println("notify");
			}else{
				pw.println("no_notify");
			}
            pw.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
