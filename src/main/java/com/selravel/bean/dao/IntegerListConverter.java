package com.selravel.bean.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of chapter numbers in one TEXT column as a JSON array.
 */
public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<Integer>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
