/*
 * Maps the Person and Organisation classes to lower-cased simple-name type hints and back, for
 * json4s.
 */
package com.github.jalviro.capsule4s.http.serializers

import com.github.jalviro.capsule4s.models.{Organisation, Person}
import org.json4s.TypeHints

private[serializers] object CustomTypeHints extends TypeHints {
  override val hints: List[Class[_]] = List(classOf[Person], classOf[Organisation])
  /**
   * Linear search over the two classes, so an unknown hint yields None.
   */
  override def classFor(hint: String): Option[Class[_]] = hints find (hintFor(_) == hint)
  // lower-cased simple class name
  override def hintFor(clazz: Class[_]): String = clazz.getName.toLowerCase.substring(clazz.getName.lastIndexOf(".") + 1)
}
