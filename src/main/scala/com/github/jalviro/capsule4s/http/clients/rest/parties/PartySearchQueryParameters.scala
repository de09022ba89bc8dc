package com.github.jalviro.capsule4s.http.clients.rest.parties

import com.github.jalviro.capsule4s.http.marshalling.Parameters

/**
  * Used to search for parties.
  *
  * @param q
  *   The search query to use in the party search.
  * @param page
  *   The page of records to return.
  * @param perPage
  *   The number of records per page to return.
  */
private[parties] final case class PartySearchQueryParameters(q: String, page: Int, perPage: Int) extends Parameters
