/*
 * Gson writes the list as a JSON array and reads it back.
 */
package app.data.plan.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of timestamps in one TEXT column as a JSON array.
 */
public class LongListConverter implements PropertyConverter<ArrayList<Long>, String> {
    private final Gson gson = new Gson();

    @Override
    public ArrayList<Long> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type, so numbers read back as Long rather than Gson's
        // default Double.
        return gson.fromJson(databaseValue, new TypeToken<ArrayList<Long>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(ArrayList<Long> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
