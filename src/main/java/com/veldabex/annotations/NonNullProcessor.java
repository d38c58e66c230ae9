/*
 * Compile-time annotation processor that prints a warning for every element carrying NonNull,
 * naming the element and its runtime model class; it performs no null checks itself.
 */
package com.veldabex.annotations;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

@SupportedAnnotationTypes(value = "com.veldabex.annotations.NonNull")
@SupportedSourceVersion(value = SourceVersion.RELEASE_6)
public class NonNullProcessor extends AbstractProcessor {
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (Element element : roundEnv.getElementsAnnotatedWith(NonNull.class)) {
            String message = "Test " + element.getSimpleName() + " " + element.getClass();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.WARNING, message, element);
        }
        // Returning true claims NonNull for this round, so no later processor is asked to handle
        // it.
        return true;
    }
}
