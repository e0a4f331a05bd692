/*
 * Stand-in for lib_mgson.MGson, a local helper module of the original project (not published).
 * Written from its one caller, GsonUtil: newGson() gives the Gson the app parses server replies with.
 */
package lib_mgson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MGson {

    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
