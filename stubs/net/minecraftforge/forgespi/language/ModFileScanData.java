// Stand-in for Forge's ModFileScanData: the annotations the loader found in the mod's classes.
package net.minecraftforge.forgespi.language;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.Type;

public class ModFileScanData {
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();

    public Set<AnnotationData> getAnnotations() {
        return annotations;
    }

    /** One annotation on a class: its type, the annotated class's name and the annotation's values. */
    public static class AnnotationData {
        private final Type annotationType;
        private final String memberName;
        private final Map<String, Object> annotationData;

        public AnnotationData(Type annotationType, String memberName, Map<String, Object> annotationData) {
            this.annotationType = annotationType;
            this.memberName = memberName;
            this.annotationData = annotationData;
        }

        public Type getAnnotationType() {
            return annotationType;
        }

        public String getMemberName() {
            return memberName;
        }

        public Map<String, Object> getAnnotationData() {
            return annotationData;
        }
    }
}
