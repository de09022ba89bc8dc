package com.github.jalviro.capsule4s.http.clients.rest.parties

import com.github.jalviro.capsule4s.http.clients.rest.{PaginationParameters, RestClient}
import com.github.jalviro.capsule4s.models.{Meta, Party, WrappedParty, WrappedPartyList}
import com.github.jalviro.capsule4s.util.Configurations

import scala.concurrent.Future

trait CapsulePartyClient {

  /**
   * Must stay a val, because the import below needs a stable path to bring Get and respondAs into
   * scope.
   */
  protected val restClient: RestClient
  import restClient._

  /**
   * Read once when the trait is initialised; every request path below starts from it.
   */
  private val partiesUrl = s"${Configurations.apiCapsuleUrl}/parties"

  /**
    * Retrieves a single party (organization or person) by their ID.
    *
    * @param id
    *   ID of the party to retrieve.
    * @return
    *   A [[Future]] of the party with the specified ID.
    */
  def party(id: Long): Future[Meta[Party]] = Get(s"$partiesUrl/$id").respondAs[WrappedParty, Party]

  /**
    * Retrieves a list of parties (organizations or people) by their IDs.
    *
    * @param ids
    *   IDs of parties to return.
    * @return
    *   A [[Future]] of the attempted parties with the specified IDs.
    */
  def parties(ids: Long*): Future[Meta[Seq[Party]]] = Get(s"$partiesUrl/${ids.mkString(",")}").respondAs[WrappedPartyList, Seq[Party]]

  /**
    * Retrieves a list of parties (organization or people).
    *
    * @param page
    *   The page of records to return.
    * @param perPage
    *   The number of records per page to return.
    *
    * @return
    *   A [[Future]] of a paginated list of parties.
    */
  def parties(page: Int, perPage: Int): Future[Meta[Seq[Party]]] =
    // With Int arguments a call such as parties(1, 2) resolves to this overload rather than the
    // ids varargs, fetching page 1 with 2 per page; pass 1L, 2L to look up by ids.
    Get(partiesUrl, PaginationParameters(page = page, perPage = perPage)).respondAs[WrappedPartyList, Seq[Party]]

  /**
    * Retrieves a list of people working at a given Organization.
    *
    * @param orgId
    *   The ID of the organization to retrieve employees for.
    * @param page
    *   The page of records to return.
    * @param perPage
    *   The number of records per page to return.
    *
    * @return
    *   A [[Future]] of a paginated list of people.
    */
  def employees(orgId: Long, page: Int = 1, perPage: Int = 20): Future[Meta[Seq[Party]]] =
    // For orgId 42 this requests ".../parties/42/people"; page 1 and 20 per page apply when
    // omitted.
    Get(s"$partiesUrl/$orgId/people", PaginationParameters(page = page, perPage = perPage)).respondAs[WrappedPartyList, Seq[Party]]

  /**
    * Retrieves a list of parties (organization or people) matching a given query.
    *
    * @param query
    *   The search query to use in the party search.
    * @param page
    *   The page of records to return.
    * @param perPage
    *   The number of records per page to return.
    *
    * @return
    *   A [[Future]] of the parties that match the provided query.
    */
  def parties(query: String, page: Int, perPage: Int): Future[Meta[Seq[Party]]] =
    // The fixed "search" segment cannot clash with the ids lookup, whose segment holds only
    // numbers joined by commas.
    Get(s"$partiesUrl/search", PartySearchQueryParameters(q = query, page = page, perPage = perPage)).respondAs[WrappedPartyList, Seq[Party]]

}
