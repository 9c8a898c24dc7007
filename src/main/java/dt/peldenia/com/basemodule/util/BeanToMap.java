/*
 * Copies an object's String and int or Integer fields into a map keyed by field name. It reflects
 * over fields declared on the object's runtime class only, so inherited fields and fields of any
 * other type are skipped.
 */
package dt.peldenia.com.basemodule.util;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BeanToMap {
    public static HashMap<String,String> parseToHashMap(Object o){
    HashMap<String,String> result = new HashMap<String,String>();
    Class<?> clss = o.getClass();
    Field[] fields = clss.getDeclaredFields();
    for (int i= 0 ,len=fields.length;i<len;i++){
        Field fi = fields[i];
        // Lets private fields be read.
        fi.setAccessible(true);
        String key = fi.getName();
        String value = "";
        Class<?> t = fi.getType();
        try {
            if (String.class.getName().equals(t.getName())) {
                value = (String) fi.get(o);
                result.put(key, value);
                continue;
            }
            String type = t.getName(); //基本类型的类型名字是int，不是Integer，不是Object；
            if (type.equals(Integer.class.getName()) || type.equals("int")) {
                // An int field count = 3 maps to "count"→"3", and a null Integer maps to the text
                // "null".
                value = "" + fi.get(o);
                result.put(key, value);
                continue;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
     return result;
    }
}
