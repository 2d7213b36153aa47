package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.io.services.byteBuf.ByteBufIODict;
import edu.renmefen.si.io.services.env.AnnotatedVarFormater;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.env.CSVSerializer;
import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.env.ParameterSerializer;
import edu.renmefen.si.io.services.env.VarStatesSerializer;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;
import edu.renmefen.si.io.services.textIO.TextIODict;

/**
 * The IOFactory of AppFactoryInit. Its serializers share one whitelist and one set of text
 * dictionaries, so a class added to getWhiteList() can be written and read by all of them. Like
 * PublicSerializer's, the whitelist is the permissive one: a class that is not on it is written and
 * read under its full name, and the ByteBuf serializer reads back only a class with a registered
 * builder.
 */
public class DefaultIOFactory implements IOFactory {
	private final WhiteListDefaultConstructor whiteList = WhiteListDefaultConstructor.getPermissiveDict();
	private final TextIODict textIODict = new TextIODict();
	private final AnnotatedVarDict annotatedVarDict = new AnnotatedVarDict(textIODict);
	private final AnnotatedVarFormater parameterSerializer = new AnnotatedVarFormater(annotatedVarDict, whiteList);
	private final PublicFieldsCSVSerializer csvSerializer = new PublicFieldsCSVSerializer(annotatedVarDict, whiteList);
	private final PublicFieldsByteBufSerializer byteSerializer = new PublicFieldsByteBufSerializer(new ByteBufIODict(), whiteList);
	private final VarStatesSerializerImpl varStatesSerializer = new VarStatesSerializerImpl(textIODict);
	private final VarStatesPreferencesFactory preferencesFactory = new VarStatesPreferencesFactory(varStatesSerializer);

	@Override
	public VarStatesPreferencesFactory getPreferencesFactory() {
		return preferencesFactory;
	}

	@Override
	public WhiteListDefaultConstructor getWhiteList() {
		return whiteList;
	}

	@Override
	public CSVSerializer csvSerializer() {
		return csvSerializer;
	}

	@Override
	public VarStatesSerializer varStatesSerializer() {
		return varStatesSerializer;
	}

	@Override
	public ParameterSerializer parameterSerializer() {
		return parameterSerializer;
	}

	@Override
	public TextIODict getTextIODict() {
		return textIODict;
	}

	@Override
	public AnnotatedVarDict getAnnotatedVarDict() {
		return annotatedVarDict;
	}

	@Override
	public ByteBufSerializer byteSerializer() {
		return byteSerializer;
	}
}
