/*
 * Message class with three string fields that start as empty strings, plus a default instance
 * registered when the class loads. dynamicMethod answers numbered requests: n=1 returns byte 1,
 * n=3 schema info, n=4 a new instance, n=5 a builder, and n=6 the default instance. Any other n,
 * including 2, returns null.
 */
package unnamed;

public final class ProtoMessage2 extends LiteMessage implements LiteMessageAccessor {
	private static final ProtoMessage2 DEFAULT_INSTANCE;
	private int bitField;
	private String firstString;
	private String secondString;
	private String thirdString;

    public ProtoMessage2 (){
		this.firstString="";
		this.secondString="";
		this.thirdString="";
	}

	static {
		LiteMessage.registerDefault(ProtoMessage2.class, DEFAULT_INSTANCE=new ProtoMessage2());
	}

	@Override
	public final Object dynamicMethod(final int n, final LiteMessage message) {
		switch (n - 1) {
		case 0: {
			return (byte) 1;
		}
		case 2: {
			return new SchemaInfo(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
		}
		case 3: {
			return new ProtoMessage2();
		}
		case 4: {
			return new LiteBuilder(6, ProtoMessage2.DEFAULT_INSTANCE);
		}
		case 5: {
			return ProtoMessage2.DEFAULT_INSTANCE;
		}
		default: {
			return null;
		}
		}
	}
}
