package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom fields of a post. Only the summary is read: its first entry replaces the content
 * when the reader asks for the summary.
 */
@DatabaseTable(tableName = "customfield")
public class CustomField implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    @SerializedName("summary")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> summary;

    public List<String> getSummary() {
        return summary;
    }
}
