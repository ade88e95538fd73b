/*
 * Plain JUnit checks, without Robolectric, of the parameter list, row map and row list types. Each
 * type refuses empty or null input and reports that through its return value.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pririria.zhdj.utils.db.entity.BaseArrayList;
import com.pririria.zhdj.utils.db.entity.BaseHashMap;
import com.pririria.zhdj.utils.db.entity.MapArrayList;

import org.junit.Test;

public class DbEntityTest {

    @Test
    public void emptyParamsAndNullValuesAreNotStored() {
        BaseArrayList params = new BaseArrayList();
        assertTrue(params.add("memberId", "1001"));
        // An empty string and a null value are both refused with false, so only memberId is kept.
        assertFalse(params.add("hospId", ""));
        assertFalse(params.add("token", null));
        assertEquals(1, params.size());
        assertEquals("memberId", params.get(0).getName());

        BaseHashMap<Object> row = new BaseHashMap<>();
        row.put("STATUS", "2");
        // put with null returns null and leaves the earlier "2" in place, which getInt then parses
        // to 2.
        assertNull(row.put("STATUS", null));
        assertEquals(2, row.getInt("STATUS"));
        assertFalse(row.containsKey("nothing"));
        row.put("nothing", null);
        assertFalse(row.containsKey("nothing"));

        MapArrayList<Object> rows = new MapArrayList<>();
        // A null row is refused, so only the real row counts.
        assertFalse(rows.add(null));
        assertTrue(rows.add(row));
        assertEquals(1, rows.size());
    }
}
