package com.quatelor.med.mastering;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface MedApplicationCategory {

    /**
     * Specifies whether a mastering check should be performed
     *
     * @return True if a mastering check should be performed else false
     */
    boolean checkMastering();

}
