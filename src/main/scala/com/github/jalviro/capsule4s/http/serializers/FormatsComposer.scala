package com.github.jalviro.capsule4s.http.serializers

import org.json4s.Formats

/**
 * Adds its serializers to the given Formats.
 */
trait FormatsComposer {
  def compose(f: Formats): Formats
}
