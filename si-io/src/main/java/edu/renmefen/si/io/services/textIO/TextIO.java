package edu.renmefen.si.io.services.textIO;

/**
 * @name File Config &amp; Command IO (Factory)
 * @category Factories
 */
public interface TextIO extends TextParser, TextFormatter
{
}
