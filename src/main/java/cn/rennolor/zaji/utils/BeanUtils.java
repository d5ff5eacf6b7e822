package cn.rennolor.zaji.utils;

import java.lang.reflect.Field;

public class BeanUtils {

    /**
     * Copies from source into destObjs. Fields pair up by equal name and
     * type, declared on each runtime class only, so inherited fields are skipped. A failing set is
     * silently ignored.
     */
    public static void copyProperties(Object destObjs,Object source){
        Field[] sourceFields = source.getClass().getDeclaredFields();
        Field[] destFields = destObjs.getClass().getDeclaredFields();
        if(sourceFields!=null&&sourceFields.length>0&&destFields!=null&&destFields.length>0){
            for (Field field : sourceFields) {
                field.setAccessible(true);
                try {
                    for(Field field1 :destFields){
                        field1.setAccessible(true);
                        if(field.getName().equals(field1.getName())&&field.getType().equals(field1.getType())){
                            field1.set(destObjs,field.get(source));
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
