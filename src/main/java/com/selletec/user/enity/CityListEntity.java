/*
 * Data holder for a region reply: a state code and a list of provinces, each carrying its cities,
 * with id, parent id, short name, full name and an ordering value for every city. There are no
 * setters, so values only arrive through reflective parsing, and any field absent from the JSON
 * stays at Java's default of 0 or null.
 */
package com.selletec.user.enity;

import java.util.List;

/**
 * Region list: provinces, each with its cities. Also the shape of res/raw/city_list.json.
 */
public class CityListEntity {

    /**
     * state : 1
     * list : [{"cityList":[{"regionId":2,"parentId":1,"regionName":"北京","fullName":"北京市","seqence":1}]}]
     */

    private int state;
    private List<ProvinceEntity> list;

    public int getState() {
        return state;
    }

    public List<ProvinceEntity> getList() {
        return list;
    }

    public static class ProvinceEntity {

        private List<CityEntity> cityList;

        public List<CityEntity> getCityList() {
            return cityList;
        }
    }

    public static class CityEntity {

        private int regionId;
        private int parentId;
        private String regionName;
        private String fullName;
        private int seqence;

        public int getRegionId() {
            return regionId;
        }

        public int getParentId() {
            return parentId;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getFullName() {
            return fullName;
        }

        public int getSeqence() {
            return seqence;
        }
    }
}
