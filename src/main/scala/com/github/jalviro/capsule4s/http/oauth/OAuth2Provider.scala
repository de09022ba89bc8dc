package com.github.jalviro.capsule4s.http.oauth

import akka.http.scaladsl.model.headers.{Authorization, OAuth2BearerToken}

/**
 * Holds the Bearer authorization header for an access token.
 */
class OAuth2Provider(accessToken: String) {
  val authHeader: Authorization = Authorization(OAuth2BearerToken(accessToken))
}
