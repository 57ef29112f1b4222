// Stand-in for the ObjectMapper of the server platform's own Jackson build, which no registry
// serves: the served Jackson ObjectMapper plus the "user define classes" that ServiceClient
// registers before it reads a reply. A JSON object read where the target type is Object whose one
// key is a registered name becomes an instance of that class (an array under the name becomes a
// list of them); anything else is read as plain maps and lists.
package ufida.fasterxml.jackson.databind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class ObjectMapper extends com.fasterxml.jackson.databind.ObjectMapper {

    private static final com.fasterxml.jackson.databind.ObjectMapper PLAIN =
            new com.fasterxml.jackson.databind.ObjectMapper();

    private final Map<String, Class<?>> userDefineClassMap = new HashMap<String, Class<?>>();

    public ObjectMapper() {
        registerModule(new SimpleModule().addDeserializer(Object.class, new NamedObjectDeserializer()));
    }

    public Map<String, Class<?>> getUserDefineClassMap() {
        return userDefineClassMap;
    }

    public void addUserDefineClass(String name, Class<?> type) {
        userDefineClassMap.put(name, type);
    }

    private class NamedObjectDeserializer extends StdDeserializer<Object> {

        NamedObjectDeserializer() {
            super(Object.class);
        }

        @Override
        public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = ctxt.readTree(p);
            if (node.isObject() && node.size() == 1) {
                String name = node.fieldNames().next();
                Class<?> type = userDefineClassMap.get(name);
                if (type != null) {
                    JsonNode value = node.get(name);
                    if (!value.isArray())
                        return ctxt.readTreeAsValue(value, type);
                    List<Object> items = new ArrayList<Object>();
                    for (JsonNode item : value)
                        items.add(ctxt.readTreeAsValue(item, type));
                    return items;
                }
            }
            return PLAIN.treeToValue(node, Object.class);
        }
    }
}
