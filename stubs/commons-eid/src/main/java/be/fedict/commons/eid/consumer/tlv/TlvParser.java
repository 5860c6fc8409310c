// Stand-in for the eID card library: reads the virtual card's identity file (tag, length, UTF-8
// value records) into an Identity.
package be.fedict.commons.eid.consumer.tlv;

import be.fedict.commons.eid.consumer.Identity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * Fills Identity fields by reflection from tag, length, UTF-8 value records; it refuses any class
 * other than Identity.
 */
public class TlvParser {

    private static final String[] FIELDS = {null, "nationalNumber", "name", "firstName", "middleName"};

    public static <T> T parse(byte[] file, Class<T> type) throws ReflectiveOperationException {
        if (type != Identity.class) {
            throw new IllegalArgumentException("Only the identity file is on the virtual card");
        }
        T result = type.getDeclaredConstructor().newInstance();
        int index = 0;
        while (index + 1 < file.length) {
            int tag = file[index];
            int length = file[index + 1] & 0xff;
            String value = new String(file, index + 2, length, StandardCharsets.UTF_8);
            if (tag > 0 && tag < FIELDS.length) {
                Field field = type.getDeclaredField(FIELDS[tag]);
                field.setAccessible(true);
                field.set(result, value);
            }
            index += 2 + length;
        }
        return result;
    }
}
