/*
 * Push provider lifecycle: set up, bind or unbind a user ID, and tear down.
 */
package yl.xphlwyy.patient.utils;

public interface PushSettingInterface {
    void init();
    void bindUserID(String userID);
    void unBindUserID(String userID);
    void unInit();
}
