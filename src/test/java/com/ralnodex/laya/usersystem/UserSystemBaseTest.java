/*
 * Checks that getDictFromJson turns JSON objects, nested ones included, into maps. Numbers stay
 * Integer, arrays stay JSONArray, and text that is not valid JSON gives an empty map.
 */
package com.ralnodex.laya.usersystem;

import static org.junit.Assert.*;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSystemBaseTest {

    @Test
    public void getDictFromJson() {
        Map<String, Object> map = UserSystemBase.getDictFromJson("{\"a\": 1, \"b\": {\"c\": {\"d\": \"e\"}}, \"f\": [1]}");
        assertEquals(1, map.get("a"));
        assertEquals("e", ((Map<?, ?>) ((Map<?, ?>) map.get("b")).get("c")).get("d"));
        assertTrue(map.get("f") instanceof JSONArray);
        assertTrue(UserSystemBase.getDictFromJson("{bad").isEmpty());
    }
}
