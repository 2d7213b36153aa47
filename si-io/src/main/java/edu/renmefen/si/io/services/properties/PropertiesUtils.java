package edu.renmefen.si.io.services.properties;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Utilities class for anything related to Properties.
 *
 * @see Properties
 */
public final class PropertiesUtils {

    private PropertiesUtils() {
        // prevent instantiation
    }

    /**
     * Apply the specified default values to the specified properties. Defaults
     * are only applied if the corresponding property is absent. If the property
     * is present in the Properties object, nothing is done.
     *
     * @param props Properties object
     * @param defaultValues Map of default string properties, keyed with property
     *            name
     */
    public static void applyDefaultValues(Properties props, Map<String, String> defaultValues) {
        for( Map.Entry<String, String> entry : defaultValues.entrySet() ) {
            props.putIfAbsent(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Writes the properties to the specified outputFile.
     */
    public static void writeToFile(Properties props, String outputFile) throws IOException {
        try( OutputStream out = new FileOutputStream(outputFile) ) {
            props.store(out, "Properties File");
        }
    }

    /**
     * Applies defaults to the specified properties and writes to the specified
     * output file.
     */
    public static void writeDefaultsToFile(Properties props, Map<String, String> defaultValues, String outputFile) throws IOException {
        applyDefaultValues(props, defaultValues);
        writeToFile(props, outputFile);
    }

    /**
     * Writes the defaults to the specified outputFile.
     */
    public static void writeDefaultsToFile(Map<String, String> defaultValues, String outputFile) throws IOException {
        Properties props = new Properties();
        writeDefaultsToFile(props, defaultValues, outputFile);
    }
}
