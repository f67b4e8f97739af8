/*
 * Checks that getGsonList turns a one-element JSON array into a list of the given entity class
 * with typeName filled.
 */
package com.hy.matt.utils;

import static org.junit.Assert.assertEquals;

import com.selletec.user.enity.ComplainList;

import java.util.List;

import org.junit.Test;

public class GsonToolsTest {

    @Test
    public void listHoldsInstancesOfTheGivenClass() {
        List<ComplainList.ListEntity> list = GsonTools.getGsonList("[{\"typeName\":\"绕路\"}]", ComplainList.ListEntity.class);
        assertEquals("绕路", list.get(0).getTypeName());
    }
}
