package cn.rennolor.zaji.utils;

import java.lang.reflect.Field;

public class BeanUtils {

    /**
     * Copies from targetxx into destObjs, despite the names. Fields pair up by equal name and
     * type, declared on each runtime class only, so inherited fields are skipped. A failing set is
     * silently ignored.
     */
    public static void copyProperties(Object destObjs,Object targetxx){
        Field[] destFilds = targetxx.getClass().getDeclaredFields();
        Field[] targetFilds = destObjs.getClass().getDeclaredFields();
        if(destFilds!=null&&destFilds.length>0&&targetFilds!=null&&targetFilds.length>0){
            for (Field field : destFilds) {
                field.setAccessible(true);
                try {
                    for(Field field1 :targetFilds){
                        field1.setAccessible(true);
                        if(field.getName().equals(field1.getName())&&field.getType().equals(field1.getType())){
                            field1.set(destObjs,field.get(targetxx));
                        }
                    }

                }catch (Exception e){
                }

            }
        }
    }

    public static void copyFileds(){

    }

}
