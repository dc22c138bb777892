// Stand-in for the host's blackboard: values kept under a key.
package net.jalvivia.udig.project;

import java.util.HashMap;
import java.util.Map;

public class IBlackboard {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

}
