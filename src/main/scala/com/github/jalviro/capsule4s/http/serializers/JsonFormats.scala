package com.github.jalviro.capsule4s.http.serializers

import org.json4s.{DefaultFormats, Formats, TypeHints}

private[capsule4s] object JsonFormats {
  /**
   * The "type" field picks the Party subclass: "person" or "organisation".
   */
  val formats: Formats = CustomFormats.compose(new DefaultFormats {
    override val typeHintFieldName: String = "type"
    override val typeHints: TypeHints = CustomTypeHints
  })
}
