package rennenix

/**
 * Payload of the tokenization list. No built caller reads a field of it yet; RenneNixPresenter reads
 * the authorised merchants, which wait for rennenix.SessionLog.
 */
class RenneNixData
