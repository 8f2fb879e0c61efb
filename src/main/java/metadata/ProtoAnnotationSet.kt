/*
 * Groups a protobuf extension registry with sixteen generated extensions: mostly one per kind of
 * annotated declaration, such as classes, functions, properties, accessors, parameters and types,
 * plus package-name and compile-time-value extensions. The class holds only these constructor
 * values, and a concrete subclass supplies them.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * The extensions for fields and the three delegate kinds are nullable, so a subclass can omit them
 * and readers must check them for null; the other twelve are always present.
 */
abstract class ProtoAnnotationSet(
  val extensionRegistry: ExtensionRegistryLite,
  val packageFqName: GeneratedMessageLite.GeneratedExtension<*, *>,
  val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val fieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val delegateAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val delegateFieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val delegateMethodAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val compileTimeValue: GeneratedMessageLite.GeneratedExtension<*, *>,
  val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
)
