package com.privovik.imuslim.utils;

import android.content.Context;

import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CityEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the region lists of the pickers from res/raw/cities.txt: one region a line, "adcode TAB
 * name TAB centre (lng,lat)", each province followed by its cities, each city by its districts.
 * An adcode ending in 0000 is a province, one ending in 00 a city, any other a district.
 */
public class PickerHelper {

    private PickerHelper() {
    }

    /**
     * Provinces, and the cities of each province, for the search condition.
     */
    public static void initTwoLevelCitySearchList(Context context, ArrayList<CityEntity> provinceList,
                                                  ArrayList<List<CityEntity>> cityList) {
        initTwoLevelCityList(context, provinceList, cityList);
    }

    /**
     * Provinces, and the cities of each province.
     */
    public static void initTwoLevelCityList(Context context, ArrayList<CityEntity> provinceList,
                                            ArrayList<List<CityEntity>> cityList) {
        initThreeLevelCityList(context, provinceList, cityList, new ArrayList<>());
    }

    /**
     * Provinces, the cities of each province and the districts of each city; the lists are
     * filled in place, so that cityList.get(i) belongs to provinceList.get(i), and so on.
     */
    public static void initThreeLevelCityList(Context context, ArrayList<CityEntity> provinceList,
                                              ArrayList<List<CityEntity>> cityList,
                                              ArrayList<List<List<CityEntity>>> districtList) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.cities), Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (line.startsWith("#") || parts.length < 3) {
                    continue;
                }
                CityEntity entity = new CityEntity();
                entity.setAdcode(parts[0]);
                entity.setName(parts[1]);
                entity.setCenter(parts[2]);
                int adcode = Integer.parseInt(parts[0]);
                if (adcode % 10000 == 0) {
                    provinceList.add(entity);
                    cityList.add(new ArrayList<>());
                    districtList.add(new ArrayList<>());
                } else if (adcode % 100 == 0) {
                    cityList.get(cityList.size() - 1).add(entity);
                    districtList.get(districtList.size() - 1).add(new ArrayList<>());
                } else {
                    List<List<CityEntity>> cities = districtList.get(districtList.size() - 1);
                    cities.get(cities.size() - 1).add(entity);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
