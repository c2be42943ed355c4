/*
 * One instance for the whole process, created when the class loads; its public fields start empty
 * and are read and written directly.
 */
package com.ai.ai_disc;

/**
 * The logged-in user, filled by Login from the server's reply and cleared by LogoutHelper.
 */
public class UserSession2 {

    private static final UserSession2 INSTANCE = new UserSession2();

    public String userId = "";
    public String userName = "";
    public String firstName = "";
    public String email = "";
    public String contactNumber = "";
    public String role = "";

    public static UserSession2 getInstance() {
        return INSTANCE;
    }
}
